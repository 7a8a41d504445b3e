package com.ixrovo.cameraphontopop;

/**
 * What the next process() call does: which source to open and whether to crop the result.
 */
public class OperateOptions {
    private OpenType openType = OpenType.OPEN_CAMERA;
    private CropBuilder cropBuilder;

    public OpenType getOpenType() {
        return openType;
    }

    public OperateOptions setOpenType(OpenType openType) {
        this.openType = openType;
        return this;
    }

    public CropBuilder getCropBuilder() {
        return cropBuilder;
    }

    public OperateOptions setCropBuilder(CropBuilder cropBuilder) {
        this.cropBuilder = cropBuilder;
        return this;
    }
}
