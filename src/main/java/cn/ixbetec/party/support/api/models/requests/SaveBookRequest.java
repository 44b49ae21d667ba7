package cn.ixbetec.party.support.api.models.requests;

/**
 * Body of a book save.
 */
public class SaveBookRequest {
}
