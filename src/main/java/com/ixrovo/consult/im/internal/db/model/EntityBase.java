package com.ixrovo.consult.im.internal.db.model;

/**
 * Base of the stored entities.
 */
public abstract class EntityBase {
}
