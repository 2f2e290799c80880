package com.vallenix.jiayuan.ui.profile

class PermissionRequestAction(
        val listener: SavePhotoClickListener
) : Function2<Function1<Function1<List<String>, Unit>, Unit>, Function1<Function1<List<String>, Unit>, Unit>, Unit> {

    // Registers the callbacks run when the permissions are granted or denied
    override fun invoke(
            success: Function1<Function1<List<String>, Unit>, Unit>,
            failed: Function1<Function1<List<String>, Unit>, Unit>

    ) {
        // A grant leads to SavePhotoAction writing the image. A denial only shows
        // PermissionDeniedConsumer's toast.
        success.invoke(SavePhotoAction(this))
        failed.invoke(PermissionDeniedConsumer)
    }
}
