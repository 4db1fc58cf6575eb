package com.norderix.elinklaw.service;

/**
 * Base of the services in the sub-packages of this package. It is the request service itself:
 * doService/doServiceGet wrap the bean and post it through ServerAccessor to the server.
 */
public class ServiceCommon extends RequestService {
}
