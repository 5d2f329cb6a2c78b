/*
 * Serializable wrapper around one list of AllMessAgeBean, stored and returned as the same
 * reference with no copying.
 */
package com.beltatia.business.Bean;

import java.io.Serializable;
import java.util.List;

public class NewsStatusInfo implements Serializable {
    private List<AllMessAgeBean> data;

    public List<AllMessAgeBean> getData() {
        return data;
    }

    public void setData(List<AllMessAgeBean> data) {
        this.data = data;
    }
}
