package com.galnero.Modals;

/**
 * A project of the report list, as the server names it.
 */
public class Modal_ProjectList {
    /**
     * Both fields keep the server's own names, snake case included.
     */
    private String project_id;
    private String project_name;

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }
}
