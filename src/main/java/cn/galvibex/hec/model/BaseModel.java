/*
 * Shared base for the response models, holding a code string and a description string.
 */
package cn.galvibex.hec.model;

import java.io.Serializable;

public class BaseModel implements Serializable{

    public String description;
    public String code;

}
