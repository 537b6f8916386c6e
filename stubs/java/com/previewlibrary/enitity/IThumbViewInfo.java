// Stand-in for the ImagePreviewLibrary SDK (com.previewlibrary): one image to preview (the package
// name's spelling is the SDK's).
package com.previewlibrary.enitity;

import android.os.Parcelable;

public interface IThumbViewInfo extends Parcelable {

    /** A web address or a local file path. */
    String getUrl();
}
