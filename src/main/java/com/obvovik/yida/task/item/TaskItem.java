/*
 * Holds one task entry (text content, a state code and an integrate code) and builds a list of
 * them from JSON. parseTaskList reads the "taskList" array, creates one item per element and fills
 * it through the setters, so the getters return whatever the parser or a caller last set.
 */
package com.obvovik.yida.task.item;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskItem {
    private String content;
    private int state;
    
    private int integrate;
    
   /**
    * Never returns null: when "taskList" is absent the JSONException skips the loop and the empty
    * list comes back. An exception part-way through keeps the items already added, so a bad third
    * element yields a two-item list.
    */
   public static ArrayList<TaskItem> parseTaskList(JSONObject jsonObject) {
       ArrayList<TaskItem> itemList = new ArrayList<TaskItem>();
       JSONObject object;
        try {
            JSONArray array = jsonObject.getJSONArray("taskList");
            for(int i=0;i<array.length();i++) {
                object = array.getJSONObject(i);
                TaskItem item = new TaskItem();
                // A field that is absent or JSON null falls back to "" or 0, so such a field never
                // ends the loop.
                if(object.isNull("content")) {
                    item.setContent("");
                }else {
                    item.setContent(object.getString("content"));
                }
                if(object.isNull("state")) {
                    item.setState(0);
                }else {
                    item.setState(object.getInt("state"));
                }
                if(object.isNull("integrate")) {
                    item.setIntegrate(0);
                }else {
                    item.setIntegrate(object.getInt("integrate"));
                }
                itemList.add(item);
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
