/*
 * Declares an empty bean class with no fields, constructors or methods.
 */
package com.forgery.altercation.novelty.user.bean;

public class VerificationInfo {
}
