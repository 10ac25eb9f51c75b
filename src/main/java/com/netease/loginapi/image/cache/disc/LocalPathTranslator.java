package com.netease.loginapi.image.cache.disc;

/**
 * Gives the local file path under which an image (by its id or url) is kept in the local cache;
 * the local cache's keys are these paths.
 */
public interface LocalPathTranslator {

    String translate(String imageId);
}
