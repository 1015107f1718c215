/*
 * Response model with five public string fields, each also reachable through a matching getter and
 * setter, so callers may use either form and both touch the same field. isAppUnlock is a String,
 * not a boolean, so checks on it must compare text. No toString is overridden, so printing an
 * instance shows only a class name and hash.
 */
package cn.galvibex.hec.model;

public class RobGuestModel extends BaseModel{

    public String mobile;
    public String appCalloutWay;
    public String isAppUnlock;
    public String projectName;
    public String projectId;

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAppCalloutWay() {
        return appCalloutWay;
    }

    public void setAppCalloutWay(String appCalloutWay) {
        this.appCalloutWay = appCalloutWay;
    }

    public String getIsAppUnlock() {
        return isAppUnlock;
    }

    public void setIsAppUnlock(String isAppUnlock) {
        this.isAppUnlock = isAppUnlock;
    }
}
