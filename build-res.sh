#!/bin/sh
# Compiles src/main/res with the AARs' res through aapt2 and writes R (final ids) and target/app-res.ap_.
set -e
base=$1; out=$2; fw=$3; tmp=$out/res-zip
rm -rf "$tmp" && mkdir -p "$tmp" "$out/generated-sources/r"
libs=""
for a in core recyclerview cardview; do
  aapt2 compile --dir "$out/aar/$a/res" -o "$tmp/$a.zip"
  libs="$libs -R $tmp/$a.zip"
done
aapt2 compile --dir "$base/src/main/res" -o "$tmp/app.zip"
echo 'com.hihonor.remotedesktop:attr/hwColumnType = 0x7f0300bb' > "$tmp/ids.txt"
aapt2 link -o "$out/app-res.ap_" -I "$fw" --manifest "$base/src/main/AndroidManifest.xml" \
  -A "$base/src/main/assets" --java "$out/generated-sources/r" \
  --extra-packages app.column:androidx.recyclerview:androidx.core:androidx.cardview \
  --auto-add-overlay --stable-ids "$tmp/ids.txt" $libs "$tmp/app.zip"
