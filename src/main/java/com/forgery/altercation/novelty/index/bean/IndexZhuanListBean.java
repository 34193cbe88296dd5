/*
 * Empty bean class; it declares no fields, methods or constructors.
 */
package com.forgery.altercation.novelty.index.bean;

public class IndexZhuanListBean {
}
