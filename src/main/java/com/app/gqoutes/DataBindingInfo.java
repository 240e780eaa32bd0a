/*
 * Empty public class with only a no-argument constructor and no state.
 */
package com.app.gqoutes;

public class DataBindingInfo {

    public DataBindingInfo() {

    }
}
