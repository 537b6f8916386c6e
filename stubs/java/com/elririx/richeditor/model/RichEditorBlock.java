// Stand-in for the RichEditor library (com.elririx.richeditor): one block of editor content.
package com.elririx.richeditor.model;

public class RichEditorBlock {

    /** One inline style range of a block. */
    public static class InlineStyleEntity {
    }
}
