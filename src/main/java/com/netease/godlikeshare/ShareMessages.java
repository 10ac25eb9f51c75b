/*
 * Groups the share command. ShareRequest carries a MediaMessage and a scene, checks both, and
 * writes base request fields, message fields and the scene into one bundle. ShareResponse is the
 * result type handleIntent2 builds for command 1.
 */
package com.netease.godlikeshare;

import android.os.Bundle;

public class ShareMessages {

	public static class ShareRequest extends BaseRequest {

		public int scene = 0;
		public MediaMessage message;

		/**
		 * The message must be set; scene 1 accepts only a single image.
		 */
		@Override
		public boolean isValid() {

			try {

				if (message == null) {
					GLLog.logError("SendMessageToGL", "The message is empty");
					return false;
				}

				// Try to share multiple images to GLSceneSession
				if (scene == 1) {

					// Only picture messages are limited in scene 1; other message types go
					// straight to their own isValid.
					if (message instanceof PictureMessage) {

						if (((PictureMessage) message).getImageCount() > 1) {
							GLLog.logError("SendMessageToGL", "Only one image can be sent in GLSceneSession");
							return false;
						}

					}

				}

				return message.isValid();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return false;
		}

		@Override
		public void toBundle(Bundle bundle) {

			try {
				super.toBundle(bundle);

				if (bundle != null) {
					// Relies on isValid, which sendRequest runs first, having already rejected a
					// null message.
					message.toBundle(bundle);
					bundle.putInt("_godlikeapi_post_share_scene", scene);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		public int getCommandType() {
			return 1;
		}

	}

	public static class ShareResponse extends BaseResponse {
		@Override
		public void fromBundle(Bundle bundle) {
			super.fromBundle(bundle);
		}
	}

}
