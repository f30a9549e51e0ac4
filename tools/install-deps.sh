#!/usr/bin/env bash
# Installs what the build needs from Debian's packages when it is missing: aapt v1, the API 29
# framework-res.apk it links against, and unzip (run as root, as on these machines).
set -euo pipefail
if command -v aapt >/dev/null && command -v unzip >/dev/null \
    && [ -f /usr/share/android-framework-res/framework-res.apk ]; then
  exit 0
fi
apt-get update -qq
DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res unzip
