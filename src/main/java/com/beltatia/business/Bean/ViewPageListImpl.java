/*
 * Subclass of IndexBannerBean that overrides four getters only to call the superclass versions, so
 * it returns exactly what the parent returns and adds no state.
 */
package com.beltatia.business.Bean;

import java.io.Serializable;

public class ViewPageListImpl extends IndexBannerBean implements Serializable {
    @Override
    public String getUrlImage() {
        return super.getUrlImage();
    }
    @Override
    public String getUrlid() {
        return super.getUrlid();
    }
    @Override
    public String getImageName() {
        return super.getImageName();
    }
    @Override
    public String getImageContent() {
        return super.getImageContent();
    }
}
