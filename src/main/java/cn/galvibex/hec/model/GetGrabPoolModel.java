/*
 * Response model holding a public list of GrabPool entries; toString shows only that list and
 * leaves out the inherited code and description.
 */
package cn.galvibex.hec.model;

import cn.galvibex.hec.model.entity.GrabPool;

import java.util.List;

public class GetGrabPoolModel extends BaseModel{

    public List<GrabPool> grabPoolList;

    @Override
    public String toString() {
        return "GetGrabPoolModel{" +
                "grabPoolList=" + grabPoolList +
                '}';
    }
}
