/*
 * Response model carrying one provingNum string next to the inherited code and description.
 */
package cn.galvibex.hec.model;

public class GetDXModel extends BaseModel{
    public String provingNum;

    @Override
    public String toString() {
        return "GetDXModel{" +
                "provingNum='" + provingNum + '\'' +
                '}';
    }
}
