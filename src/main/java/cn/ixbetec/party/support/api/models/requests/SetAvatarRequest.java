package cn.ixbetec.party.support.api.models.requests;

/**
 * Body of an avatar change.
 */
public class SetAvatarRequest {
}
