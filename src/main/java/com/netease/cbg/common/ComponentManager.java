package com.netease.cbg.common;

/**
 * The product's row helpers that list adapters reach through ProductFactory.getComponentManager()
 * (the message list's extra-info part, MessageHelper).
 */
public class ComponentManager {
    private final MessageHelper messageHelper = new MessageHelper();

    public MessageHelper getMessageHelper() {
        return messageHelper;
    }
}
