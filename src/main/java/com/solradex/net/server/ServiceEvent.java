package com.solradex.net.server;

/**
 * The event handed to an LFServiceListener when a request has finished, typed by the response
 * model.
 */
public class ServiceEvent<T> {
}
