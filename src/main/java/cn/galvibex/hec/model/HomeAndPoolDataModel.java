/*
 * Holds one GetHomeDataModel and one GetGrabPoolModel together, and each keeps its own code and
 * description.
 */
package cn.galvibex.hec.model;

public class HomeAndPoolDataModel extends BaseModel {
     public GetHomeDataModel getHomeDataModel;
     public GetGrabPoolModel getGrabPoolModel;
}
