package com.ralbelio.base;

/**
 * 登录控制器基类。LoginCtrller 继承它，目前没有共用的成员。
 */
public abstract class BaseLoginCtrller {
}
