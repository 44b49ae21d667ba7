package cn.ixbetec.party.support.api.models.requests;

/**
 * Body of a web login by QR code.
 */
public class WebLoginRequest {
}
