package com.netease.epay.sdk.base.model;

/** A pay method that decides itself whether the chooser shows its description line. */
public interface IPayChooserExpand {
    boolean showDesc();
}
