package com.obvovik.yida.task.item;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskItem {
    private String content;
    private int state;
    
    private int integrate;
    
   public static ArrayList<TaskItem> parseTaskList(JSONObject jsonObject) {
       ArrayList<TaskItem> itemList = new ArrayList<TaskItem>();
       JSONObject object;
        try {
            JSONArray array = jsonObject.getJSONArray("taskList");
            for(int i=0;i<array.length();i++) {
                object = array.getJSONObject(i);
                TaskItem li = new TaskItem();
                if(object.isNull("content")) {
                    li.setContent("");
                }else {
                    li.setContent(object.getString("content"));
                }
                if(object.isNull("state")) {
                    li.setState(0);
                }else {
                    li.setState(object.getInt("state"));
                }
                if(object.isNull("integrate")) {
                    li.setIntegrate(0);
                }else {
                    li.setIntegrate(object.getInt("integrate"));
                }
                itemList.add(li);
            }
        } catch (JSONException e) {
        }
        
        return itemList;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * @return the integrate
     */
    public int getIntegrate() {
        return integrate;
    }

    /**
     * @param integrate the integrate to set
     */
    public void setIntegrate(int integrate) {
        this.integrate = integrate;
    }

    public String getContent() {
        return content;
    }
    
}
