/*
 * Empty marker interface, implemented by MServerResponse to type it as a response.
 */
package com.pingan.im.core.model.resp;

public interface IResponse {
}
