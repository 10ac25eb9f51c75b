package com.netease.epay.sdk.passwdfreepay.ui;

import com.netease.epay.sdk.passwdfreepay.model.DefaultPaySequence;

import java.util.List;

/** A host activity that lets the user order the pay methods of password-free pay. */
public interface IPaySequenceListener {
    List<DefaultPaySequence> getPaySequence();

    void showPaySequence(List<DefaultPaySequence> paySequence);
}
