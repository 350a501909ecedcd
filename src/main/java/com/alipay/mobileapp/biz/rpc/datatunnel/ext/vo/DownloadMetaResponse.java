/*
 * Serializable value object carrying a download response: the resource's metadata and the task
 * settings that go with it. Both fields are public and are also reachable through plain getters
 * and setters, so either way of access reads and writes the same state. toString writes one
 * name:value line per field of both parts and skips whichever part is null.
 */
package com.alipay.mobileapp.biz.rpc.datatunnel.ext.vo;

import java.io.Serializable;

/**
 * Java serialization also writes both referenced objects, so writing fails unless each non-null
 * field's class is itself Serializable.
 */
public class DownloadMetaResponse implements Serializable {

    // = = = = = = = = = = = = = = = constants = = = = = = = = = = = = = = =

    private static final long serialVersionUID = -7065854086139447135L;

    // = = = = = = = = = = = = = = = data members = = = = = = = = = = = = = = =

    // resource
    public ResourceMetaRes resourceMeta;

    // task
    public DataTunnelTask   task;

    // = = = = = = = = = = = = = = = logic methods = = = = = = = = = =
    /**
     * getters.
     */
    public ResourceMetaRes getResourceMeta() {
        return resourceMeta;
    }

    /**
     * setters.
     */
    public void setResourceMeta(ResourceMetaRes resourceMeta) {
        // Stores the reference as given; a null value makes toString leave out the whole resource
        // block.
        this.resourceMeta = resourceMeta;
    }

    /**
     * getters.
     */
    public DataTunnelTask getTask() {
        return task;
    }

    /**
     * setters.
     */
    public void setTask(DataTunnelTask task) {
        this.task = task;
    }


    @Override
    public String toString() {

        StringBuilder buffer = new StringBuilder();

        // When resourceMeta is null, none of these eleven resource lines is written; with both
        // parts null the result is an empty string.
        if (resourceMeta != null) {
            // StringBuilder appends a null field value as the text null rather than skipping it.
            buffer.append("uuid:").append(resourceMeta.uuid).append("\n");
            buffer.append("name:").append(resourceMeta.name).append("\n");
            buffer.append("group:").append(resourceMeta.group).append("\n");
            buffer.append("version:").append(resourceMeta.version).append("\n");
            buffer.append("versionName:").append(resourceMeta.versionName).append("\n");
            buffer.append("storage:").append(resourceMeta.storage).append("\n");
            buffer.append("path:").append(resourceMeta.path).append("\n");
            buffer.append("type:").append(resourceMeta.type).append("\n");
            buffer.append("url:").append(resourceMeta.url).append("\n");
            buffer.append("networks:").append(resourceMeta.networks).append("\n");
            buffer.append("md5:").append(resourceMeta.md5).append("\n");
        }

        if (task != null) {
            buffer.append("needInstall:").append(task.needInstall).append("\n");
            buffer.append("needPopMessage:").append(task.needPopMessage).append("\n");
            buffer.append("whenPop:").append(task.whenPop).append("\n");
            buffer.append("intervalPop:").append(task.intervalPop).append("\n");
            buffer.append("popMaxTimes:").append(task.popMaxTimes).append("\n");
            buffer.append("whenInstall:").append(task.whenInstall).append("\n");
            buffer.append("businessText:").append(task.businessText).append("\n");
            // Unlike the lines above, this last entry gets no trailing newline, so output that
            // includes a task ends without a line break.
            buffer.append("needInstall:").append(task.needInstall);
        }

        return buffer.toString();
    }

}
