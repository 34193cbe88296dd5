/*
 * A bean type with no fields or methods of its own.
 */
package com.forgery.altercation.novelty.activity.bean;

public class TaskGame {
}
