package com.obvovik.yida.chat.models;

/**
 * Holds one boolean permission flag, which is false until setPermission is called.
 */
public class Permission {
    private boolean permission;

    public boolean isPermission() {
        return this.permission;
    }

    public void setPermission(boolean permission) {
        this.permission = permission;
    }
}
