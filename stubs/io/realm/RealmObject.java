package io.realm;

/**
 * Stand-in for Realm's base class of model classes.
 */
public abstract class RealmObject {
}
