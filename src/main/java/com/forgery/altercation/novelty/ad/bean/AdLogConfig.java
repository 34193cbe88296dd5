/*
 * Empty bean class with no fields, methods or constructors declared.
 */
package com.forgery.altercation.novelty.ad.bean;

public class AdLogConfig {
}
