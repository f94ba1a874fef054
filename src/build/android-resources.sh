#!/bin/bash
# Called by maven-antrun-plugin in generate-sources.
#  1. unpacks every AAR that maven-dependency-plugin copied to target/aar-files/{main,test}
#     into target/aars/{main,test}/<groupId>.<artifactId>/
#  2. merges app + AAR resources with Debian's aapt, generates R.java for the app package and
#     for every AAR package whose code uses resources, and writes target/resources.ap_
#     (the compiled resource package that Robolectric loads in binary resources mode).
# usage: android-resources.sh <basedir> <build dir> <framework-res.apk>
set -euo pipefail
base=$1; target=$2; framework=$3

for tool in aapt unzip; do
  command -v $tool >/dev/null || { echo "$tool not found: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$framework" ] || { echo "$framework not found: apt-get install android-framework-res" >&2; exit 1; }

# ---- 1. unpack AARs -------------------------------------------------------------------------
for kind in main test; do
  rm -rf "$target/aars/$kind"; mkdir -p "$target/aars/$kind" "$target/aar-files/$kind"
  for f in "$target/aar-files/$kind"/*.aar; do
    [ -e "$f" ] || continue
    name=$(basename "$f" .aar)
    unzip -q -o "$f" -d "$target/aars/$kind/$name"
  done
done

# ---- 2. aapt --------------------------------------------------------------------------------
gen=$target/generated-sources/r
sym=$target/r-symbols
rm -rf "$gen" "$sym"; mkdir -p "$gen" "$sym/libs"

res=(-S "$base/src/main/res")    # first -S wins: app resources override library ones
assets=$target/merged-assets     # aapt takes one -A: app assets first, then AAR assets
rm -rf "$assets"; mkdir -p "$assets"
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." "$assets/"
for aar in $(ls -d "$target"/aars/main/*/ 2>/dev/null | sort); do
  aar=${aar%/}
  [ -d "$aar/assets" ] && { cp -rn "$aar/assets/." "$assets/" || true; }
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res+=(-S "$aar/res")
  fi
  # an AAR's classes read <its package>.R when its R.txt is non-empty
  if [ -s "$aar/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && cat "$aar/R.txt" >> "$sym/libs/$p"
  fi
done

set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$framework" \
  "${res[@]}" \
  -A "$assets" \
  -J "$gen" \
  --output-text-symbols "$sym" \
  -F "$target/resources.ap_"
{ set +x; } 2>/dev/null

# library R classes: only each library's own symbols, with the app's final ids (as AGP does)
n=0
for f in "$sym"/libs/*; do
  [ -e "$f" ] || continue
  p=$(basename "$f")
  mkdir -p "$gen/${p//.//}"
  awk -v pkg="$p" -f "$base/src/build/r-from-symbols.awk" "$sym/R.txt" "$f" > "$gen/${p//.//}/R.java"
  n=$((n + 1))
done
echo "aapt: $((${#res[@]} / 2)) res dirs; R.java for the app + $n library packages"

# the code reads both the app id's R and the code package's R: one more copy, same ids
mkdir -p "$gen/com/zenrivo/blackpearl"
sed 's/^package com\.freenovel\.en;/package com.zenrivo.blackpearl;/' "$gen/com/freenovel/en/R.java" > "$gen/com/zenrivo/blackpearl/R.java"
