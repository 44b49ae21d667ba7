package cn.ixbetec.party.support.api.models.requests;

/**
 * Body of a password change.
 */
public class SetPasswordRequest {
}
