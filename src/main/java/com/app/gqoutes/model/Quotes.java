package com.app.gqoutes.model;

/**
 * A quote entry; the screens keep quotes as plain strings, so it holds nothing yet.
 */
public class Quotes {
}
