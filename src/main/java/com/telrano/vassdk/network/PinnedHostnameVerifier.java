package com.telrano.vassdk.network;

import android.annotation.SuppressLint;
import android.util.Base64;

import java.security.MessageDigest;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;
import javax.security.cert.X509Certificate;

class PinnedHostnameVerifier implements HostnameVerifier {

    final BaseApiClient owner;

    PinnedHostnameVerifier(BaseApiClient owner) {
        this.owner = owner;
    }

    @SuppressLint("BadHostnameVerifier")
    @Override
    public boolean verify(String hostname, SSLSession sslSession) {
        try {
            // Accept only known hosts whose leaf public key hash matches the expected pin
            X509Certificate cert = sslSession.getPeerCertificateChain()[0];
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] publicKey = cert.getPublicKey().getEncoded();
            md.update(publicKey, 0, publicKey.length);
            // NO_WRAP keeps the value in the same single-line form as the stored pins.
            String pin = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
            if ((hostname.equals(sslSession.getPeerHost())) && (hostname.equals(owner.primaryHost)) && (pin.equals(owner.primaryPin)))
                return true;
            if ((hostname.equals(sslSession.getPeerHost())) && (hostname.equals(owner.demoHost)) && (pin.equals(owner.demoPin)))
                return true;
            if ((hostname.equals(sslSession.getPeerHost())) && (hostname.equals(owner.epgHost)) && (pin.equals(owner.epgPin)))
                return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


}
