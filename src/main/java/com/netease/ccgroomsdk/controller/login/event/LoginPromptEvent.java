/*
 * Empty serializable event with no fields; only its type carries meaning.
 */
package com.netease.ccgroomsdk.controller.login.event;

import java.io.Serializable;

public class LoginPromptEvent implements Serializable
{

}
