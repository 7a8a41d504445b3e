package framework.service.log;

/**
 * Uploads the local logs of a module; extParams travel with the upload. Returns whether the
 * request was taken.
 */
public interface LogUploader {
    boolean uploadLogFile(String extParams);
}
