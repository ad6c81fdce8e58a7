package com.guide.core.domain.repository;

/**
 * The data repository the update workers write through (App.getRepository()).
 */
public interface Repository {
}
