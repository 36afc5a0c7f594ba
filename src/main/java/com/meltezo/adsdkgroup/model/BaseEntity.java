package com.meltezo.adsdkgroup.model;

import java.io.Serializable;

/**
 * Base of the SDK's Gson models.
 */
public class BaseEntity implements Serializable {
}
