/*
 * Plain bean with no logic: each getter returns what its setter stored, and every property is null
 * until set. The id is a Long here, where the other value objects in this package use Integer or
 * String ids.
 */
package vrts.scm.ui.valueobj;

import java.io.Serializable;

/**
 * The context of a message: the message id with its area, category and subcategory.
 */
public class BaseMessageContext implements Serializable {
    private Long id;
    private String area;
    private String category;
    private String subcategory;

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getArea() {
        return this.area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCategory() {
        return this.category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSubcategory() {
        return this.subcategory;
    }

    public void setSubcategory(String subcategory) {
        this.subcategory = subcategory;
    }
}
