/*
 * Stand-in for ActiveAndroid's query builder, which no registry serves. The app only constructs
 * it; the queries themselves go through DatabaseHelper.
 */
package com.activeandroid.query;

public class Select {

    public Select() {
    }
}
