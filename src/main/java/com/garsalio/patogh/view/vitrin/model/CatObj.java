/*
 * Each constructor sets exactly one payload and leaves the rest null, so the code that shows a row
 * must read the getter that matches the row's type. Rows are sorted into order by place.
 */
package com.garsalio.patogh.view.vitrin.model;

import com.jalletec.webservice.model.AuthorCat;
import com.jalletec.webservice.model.Banner;
import com.jalletec.webservice.model.Category;
import com.jalletec.webservice.model.InlineBanner;
import com.jalletec.webservice.model.Vitrin;

import java.util.List;

/**
 * One row of the home page: its type picks the row layout, its place orders the rows, and it
 * holds the part of the vitrin reply that the row shows.
 */
public class CatObj {

    /**
     * type and place are fixed once built, and the payload fields are set only by the constructor
     * that takes them.
     */
    private final int type;
    private final int place;
    private List<Banner> banners;
    private Vitrin vitrin;
    private InlineBanner inlineBanner;
    private AuthorCat authorCat;
    private Category category;

    /**
     * The constructors differ only in the payload's class, so a null payload argument needs a cast
     * to pick one.
     */
    public CatObj(int type, List<Banner> banners, int place) {
        this.type = type;
        this.banners = banners;
        this.place = place;
    }

    public CatObj(int type, Vitrin vitrin, int place) {
        this.type = type;
        this.vitrin = vitrin;
        this.place = place;
    }

    public CatObj(int type, InlineBanner inlineBanner, int place) {
        this.type = type;
        this.inlineBanner = inlineBanner;
        this.place = place;
    }

    public CatObj(int type, AuthorCat authorCat, int place) {
        this.type = type;
        this.authorCat = authorCat;
        this.place = place;
    }

    public int getType() {
        return type;
    }

    public int getPlace() {
        return place;
    }

    public List<Banner> getBanners() {
        return banners;
    }

    public Vitrin getVitrin() {
        return vitrin;
    }

    public InlineBanner getInlineBanner() {
        return inlineBanner;
    }

    public AuthorCat getAuthorCat() {
        return authorCat;
    }

    public Category getCategory() {
        return category;
    }
}
