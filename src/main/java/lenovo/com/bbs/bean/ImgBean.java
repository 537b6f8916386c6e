/*
 * Holds one image's local file path, its remote URL and a flag marking the image as done with
 * uploading.
 */
package lenovo.com.bbs.bean;

public class ImgBean{
    private String native_path;
    private String url;
    private boolean isUpload;

    /**
     * The upload flag starts false; callers set it once the image is sent, fails, or is found to
     * be remote already.
     */
    public ImgBean(String native_path, String url) {
        this.native_path = native_path;
        this.url = url;
    }

    public boolean isUpload() {
        return isUpload;
    }

    public void setUpload(boolean upload) {
        isUpload = upload;
    }

    public String getNative_path() {
        return native_path;
    }

    public void setNative_path(String native_path) {
        this.native_path = native_path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
