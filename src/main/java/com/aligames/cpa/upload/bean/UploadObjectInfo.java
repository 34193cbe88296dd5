/*
 * Has no fields; serialised by Gson it is an empty JSON object.
 */
package com.aligames.cpa.upload.bean;

public class UploadObjectInfo {
}
