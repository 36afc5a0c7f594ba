/*
 * Marker interface that makes implementing models Java-serializable without adding any members.
 */
package com.ch.xiaolonglong.model;

import java.io.Serializable;

public interface SerialModel extends Serializable{
}
