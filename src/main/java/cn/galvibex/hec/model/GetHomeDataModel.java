/*
 * Response model wrapping one HomeData object; toString prints it through HomeData's own
 * field-by-field toString.
 */
package cn.galvibex.hec.model;

import cn.galvibex.hec.model.entity.HomeData;

public class GetHomeDataModel extends BaseModel{
     public HomeData homeData;

    @Override
    public String toString() {
        return "GetHomeDataModel{" +
                "homeData=" + homeData +
                '}';
    }
}
