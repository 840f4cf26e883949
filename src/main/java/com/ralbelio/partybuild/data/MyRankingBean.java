package com.ralbelio.partybuild.data;

/**
 * 本人/本支部排名：与排名列表的一行同形
 */
public class MyRankingBean extends RankingListBean {
}
