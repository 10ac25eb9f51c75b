package com.netease.cbg.autotracker.page;

/**
 * A page (activity or fragment) that names itself for the page tracking, e.g. by its title.
 */
public interface PageNameProvider {
    CharSequence getPageName();
}
