/*
 * Plain data for one banner page: image URL, title and id.
 */
package com.ralbelio.base.entity;

/**
 * SimpleImageBanner 的一页：图片地址、标题和编号。
 */
public class BannerItem {

    public String imgUrl;

    public String title;

    public String id;
}
